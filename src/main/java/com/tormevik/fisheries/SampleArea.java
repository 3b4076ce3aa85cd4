package com.tormevik.fisheries;

/*
 * A sample area with a surface area and two depths; its volume is the area times the mean of the two depths.
 */
public class SampleArea {
	private ShapeType shape;
	private double minDepth, maxDepth, area, volume;
	
	/**
	 * All measures start at zero, so the volume is zero until the other constructor is used.
	 */
	public SampleArea(){
		shape = ShapeType.BOX;
		minDepth = 0;
		maxDepth = 0;
		area = 0;
		volume = 0;
	}
	public SampleArea(ShapeType shape, double area,double minDepth, double maxDepth ) {
		this.shape = shape;
		this.area = area;
		this.minDepth = minDepth;
		this.maxDepth = maxDepth;
		computeVolume();
	}
	
	/**
	 * Area times mean depth, e.g. area 10 with depths 4 and 6 gives 10 * 5 = 50.
	 */
	private void computeVolume() {
		volume = area*((minDepth + maxDepth)/2);
	}
	public ShapeType getShape() {
		return shape;
	}
	public double getMinDepth() {
		return minDepth;
	}
	public double getMaxDepth() {
		return maxDepth;
	}
	public double getArea() {
		computeVolume();
		return area;
	}
	public double getVolume() {
		computeVolume();
		return volume;
	}
}
