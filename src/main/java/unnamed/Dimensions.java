/*
 * Holds a mutable width and height pair with value-style equality and hashing, an area, and
 * helpers that swap the two sides for quarter-turn rotations.
 */
package unnamed;

import android.graphics.Point;

public class Dimensions
{
	public int width;
	public int height;
	
	public Dimensions(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
	
	/**
	 * A null point leaves both sides at their default of zero instead of throwing; the copy
	 * constructor below does the same for a null source.
	 */
	public Dimensions(Point p) {
		if (p != null) {
			this.width = p.x;
			this.height = p.y;
		}
	}
	
	public Dimensions(Dimensions d) {
		if (d != null) {
			this.width = d.width;
			this.height = d.height;
		}
	}
	
	/**
	 * The int product wraps around if width times height exceeds Integer.MAX_VALUE.
	 */
	public int area() {
		return width * height;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getWidth() {
		return width;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The exact class check means an instance of a subclass never equals a plain Dimensions.
		if (o == null || Dimensions.class != o.getClass()) return false;

		Dimensions d = (Dimensions) o;

		if (width != d.width) return false;
		return height == d.height;

	}

	@Override
	public int hashCode() {
		int result = width;
		result = 31 * result + height;
		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{width=");
		builder.append(width);
		builder.append(", height=");
		builder.append(height);
		builder.append("}");
		
		return builder.toString();
	}
	
	public Dimensions transpose() {
		return new Dimensions(height, width);
	}
	
	/**
	 * Any angle that is not a multiple of 180 swaps the sides: 90, 270 or -90 (since -90 % 180 is
	 * -90) give height by width, while 0 or 180 return this same instance rather than a copy.
	 */
	public Dimensions rotate(int rotate) {
		if (rotate % 180 != 0) {
			return transpose();
		} else {
			return this;
		}
	}

}
