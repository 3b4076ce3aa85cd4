package com.tormevik.fisheries;

/**
 * The default constructor of the sample area uses BOX.
 */
enum ShapeType {
	//Shapes a sample area can take.
	BOX, ROUND, IRREGULAR	};
