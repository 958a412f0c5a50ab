/*
 * Holds one LTE cell's identifiers and radio values on top of the BaseCellInfo common fields. copy
 * produces a field-by-field duplicate, and clone returns that same duplicate.
 */
package unnamed;

/**
 * 高德LTE基站
 */
public final class AmapCellLte extends BaseCellInfo{

	/** 位置区域码 */
	public int lac;
	/** lte 全网唯一小区标识 */
	public int cid;
	/*物理小区编码*/
	public int pci;

	/***频点*****/
	public int earfcn;

	/** 时间提前量*/
	public int timingAdvance;
	/**
	 * The super call passes true as its second flag. lac and cid start at 0, while pci, earfcn and
	 * timingAdvance start at Integer.MAX_VALUE.
	 */
	public AmapCellLte(boolean isConnected){
		super(isConnected, true);
		lac = 0;
		cid = 0;
		pci = Integer.MAX_VALUE;
		earfcn = Integer.MAX_VALUE;
		timingAdvance = Integer.MAX_VALUE;
	}

	@Override
	public final BaseCellInfo copy() {
		AmapCellLte amapCell = new AmapCellLte(this.isConnected);
		// copyFrom brings over the base-class state first. The five LTE fields are then assigned
		// one by one, so any field added to this class must also be copied here.
		amapCell.copyFrom(this);
		amapCell.lac = this.lac;
		amapCell.cid = this.cid;
		amapCell.pci = this.pci;
		amapCell.earfcn = this.earfcn;
		amapCell.timingAdvance = this.timingAdvance;
		return amapCell;
	}
	
	@Override
    public final Object clone() throws CloneNotSupportedException {
		// clone delegates to copy and never calls Object.clone, so the declared
		// CloneNotSupportedException is not thrown here.
		return copy();
	}

	@Override
	public final String toString() {
		return "AmapCellLte{" +
				"lac=" + lac +
				", cid=" + cid +
				", pci=" + pci +
				", earfcn=" + earfcn +
				", timingAdvance=" + timingAdvance +
				"}" + super.toString();
	}
}
