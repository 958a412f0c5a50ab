/*
 * Mutable rectangle that stores four integer edges in public fields, also reachable through
 * getters and setters; no ordering between left and right or between top and bottom is enforced.
 */
package unnamed;

public class Bounds {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Bounds(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getBottom() {
		return bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}

	public int getTop() {
		return top;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setRight(int right) {
		this.right = right;
	}
	public void setTop(int top) {
		this.top = top;
	}
}
