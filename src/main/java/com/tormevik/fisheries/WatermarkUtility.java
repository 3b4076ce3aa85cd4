package com.tormevik.fisheries;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

public class WatermarkUtility {
	private static String tag = "WatermarkUtility";
	private int textColor = Color.RED;
	private int margin = 50;
	private boolean underlined = false;
	private Point topPosition = new Point(10,20);
	private Point bottomPosition = new Point(10,50);
	private int textSize = 50;
	
	private Bitmap drawWatermark(Bitmap base, String topText, Point topPos, String bottomText, Point bottomPos){
		//Setup a bitmap that matches the base image size
		Bitmap newBitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), base.getConfig());
		
		//Draw the base image on the bitmap
		Canvas bitmapCanvas = new Canvas(newBitmap);
		bitmapCanvas.drawBitmap(base, 0, 0, null);
		
		//Define a paint that will be used for the watermark
		Paint paint = new Paint();
		paint.setColor(textColor);
		
		// Text height is 1/25 of the image height with a floor of 18, e.g. 512 pixels gives 20.
		textSize = (int) (((double)base.getHeight())/25);
		
		if (textSize < 18){
			textSize = 18;
		}
		
		paint.setTextSize(textSize);
		paint.setUnderlineText(underlined);
		//Change the typeface for the watermark
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		
		// Both lines are inset by 1/50 of the image size from the left and bottom edges.
		int horizOff = base.getWidth() / 50;
		int vertOff = base.getHeight() / 50;
		
		// Reference comparison with the empty literal, so only that same string instance counts as
		// empty.
		if (topText != "" && topPos != null){
			//Draw the top text and position it
			topPos.x = horizOff;
			// The top line sits one and a half text heights above the bottom line.
			topPos.y = (int)(newBitmap.getHeight() -(vertOff + 1.5 * textSize));
			bitmapCanvas.drawText(topText, topPos.x, topPos.y, paint);
			
		}
		if (bottomText != "" && bottomPos != null){
			//Draw the bottom text and position it
			bottomPos.x = horizOff;
			bottomPos.y = newBitmap.getHeight() - vertOff;
			bitmapCanvas.drawText(bottomText, bottomPos.x, bottomPos.y, paint);			
		}
			
		return newBitmap;
	}
	
	public Bitmap addWatermark(Bitmap base, String topText, String bottomText){
		return this.drawWatermark(base, topText, topPosition, bottomText, bottomPosition);
	} 
}
