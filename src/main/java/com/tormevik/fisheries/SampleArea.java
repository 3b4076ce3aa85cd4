package com.tormevik.fisheries;

/*
 * A sample area with two sides and a length; its area is the length times the mean of the two sides.
 */
public class SampleArea {
	private ShapeType shape;
	private double sideA, sideB, length, area;
	
	/**
	 * All measures start at zero, so the area is zero until the other constructor is used.
	 */
	public SampleArea(){
		shape = ShapeType.BOX;
		sideA = 0;
		sideB = 0;
		length = 0;
		area = 0;
	}
	public SampleArea(ShapeType shape, double length,double a, double b ) {
		this.shape = shape;
		this.length = length;
		sideA = a;
		sideB = b;
		computeArea();
	}
	
	/**
	 * Trapezoid rule, e.g. length 10 with sides 4 and 6 gives 10 * 5 = 50.
	 */
	private void computeArea() {
		area = length*((sideA + sideB)/2);
	}
	public ShapeType getShape() {
		return shape;
	}
	public double getSideA() {
		return sideA;
	}
	public double getSideB() {
		return sideB;
	}
	public double getLength() {
		computeArea();
		return length;
	}
	public double getArea() {
		computeArea();
		return area;
	}
}
