/*
 * Serialises one location report into a byte array using the builder inherited from EncoderBase.
 * encode first writes a GPS table. It then writes an optional cells section from the serving cells
 * and the recently seen neighbour cells, and an optional extras section from the pending ExtraInfo
 * list. Last, it writes a root table that links whichever of these offsets were produced. Every
 * nested table is finished before the root table is started. The result is the builder's finished
 * bytes, or null if any step throws.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

/**
 * 压包工具
 */
public final class PacketEncoder2 extends EncoderBase {
    public PacketEncoder2() {
        // The value 2048 is handed to EncoderBase unchanged.
        super(2048);
    }

    public final byte[] encode(GpsMessage pos,  CellScanner.CellInfo localCellInfo, long now, List<ExtraInfo> needReport) {
        // Resets the shared builder so bytes from a previous encode call are not carried into this
        // packet.
        super.reset();

        byte[] sendBs = null;
        final CellScanner.CellInfo cellInfo = localCellInfo;
        try {
            int gpsOffset;
            // Coordinates are scaled to integer micro-degrees, for example a latitude of 39.9
            // becomes 39900000. The remaining values are truncated toward zero by the casts.
            gpsOffset = GpsTable.writeGps(
                    builder,
                    pos.elapsedTime,
                    pos.timestamp,
                    (int) (pos.latitude * 1E6),
                    (int) (pos.longitude * 1E6),
                    (int) pos.accuracy,
                    (int) pos.altitude,
                    (int) pos.bearing,
                    (short) pos.speed,
                    pos.mode);

            // -1 marks "no cells section". The root table links the section only when the offset
            // ends up positive.
            int cellsOffset = -1;

            // an unencodable cell leaves the whole cells section out
            cells:
            if (cellInfo != null&&cellInfo.cells!=null && cellInfo.cells.size() > 0) {

                List<AmapCell> cellsRef = cellInfo.cells;
                if (cellsRef == null || cellsRef.size() == 0) {
                } else {
                    // Recomputes each cell's key from its identifiers before encoding. GSM, LTE
                    // and WCDMA combine lac and cid, and CDMA combines nid and bid. A cell of any
                    // other type keeps whatever key it already had.
                    for (AmapCell cell : cellsRef) {
                        if (cell instanceof AmapCellGsm) {
                            AmapCellGsm _cell = (AmapCellGsm) cell;
                            cell.key = CellRecordUtil.encodeKey(CellRecordUtil.combine(_cell.lac, _cell.cid));
                        } else if (cell instanceof AmapCellLte) {
                            AmapCellLte _cell = (AmapCellLte) cell;
                            cell.key = CellRecordUtil.encodeKey(CellRecordUtil.combine(_cell.lac, _cell.cid));
                        }else if (cell instanceof AmapCellWcdma) {
                            AmapCellWcdma _cell = (AmapCellWcdma) cell;
                            cell.key = CellRecordUtil.encodeKey(CellRecordUtil.combine(_cell.lac, _cell.cid));
                        }else if (cell instanceof AmapCellCdma) {
                            AmapCellCdma _cell = (AmapCellCdma) cell;
                            cell.key = CellRecordUtil.encodeKey(CellRecordUtil.combine(_cell.nid, _cell.bid));
                        }
                    }
                }
                int cellsSize = cellInfo.cells.size();
                int[] tmp = new int[cellsSize];
                for (int i = 0; i < cellsSize; i++) {
                    AmapCell _cell = cellInfo.cells.get(i);

                    // Stays -1 for a cell type matched by none of the branches below, which
                    // triggers the break out of the whole cells section.
                    int vec_cell_detail = -1;//detail
                    int cellType = 0;
                    if (_cell instanceof AmapCellGsm) {
                        AmapCellGsm cell = (AmapCellGsm) _cell;
                        if (!cell.secondary) {
                            // A cell whose secondary flag is clear gets the short GSM table. A
                            // cell with the flag set also carries MCC/MNC, ARFCN, BSIC and dBm.
                            vec_cell_detail = GsmCellTable.createBasic(
                                    builder, cell.lac, cell.cid, cell.signalLevel, cell.psc);
                        } else {
                            vec_cell_detail = GsmCellTable.createFull(
                                    builder, cell.getMcc(), cell.getMnc(), cell.lac, cell.cid, cell.signalLevel, cell.arfcn,
                                    cell.bsic, cell.signalDbm, cell.psc);
                        }
                        // Type codes written into each cell table: GSM 1, CDMA 2, LTE 3, WCDMA 4.
                        cellType = 1;
                    }else if (_cell instanceof AmapCellLte) {
                        AmapCellLte cell = (AmapCellLte) _cell;
                        vec_cell_detail = LteCellTable.create(
                                builder,cell.getMcc(),cell.getMnc(), cell.lac, cell.cid, cell.pci, cell.signalLevel, cell.earfcn, cell.signalDbm
                        );
                        cellType = 3;
                    } else if (_cell instanceof AmapCellCdma) {
                        AmapCellCdma cell = (AmapCellCdma) _cell;
                        if (!cell.secondary) {
                            vec_cell_detail = CdmaCellTable.createBasic(
                                    builder, cell.sid, cell.nid, cell.bid, cell.latitude, cell.longitude, cell.signalLevel);
                        } else {
                            vec_cell_detail = CdmaCellTable.createFull(
                                    builder, cell.sid, cell.nid, cell.bid, cell.latitude, cell.longitude, cell.signalLevel,
                                    cell.signalDbm);
                        }
                        cellType = 2;
                    } else if (_cell instanceof AmapCellWcdma) {
                        AmapCellWcdma cell = (AmapCellWcdma) _cell;
                        vec_cell_detail = WcdmaCellTable.create(builder,
                                cell.getMcc(), cell.getMnc(),cell.lac, cell.cid, cell.psc, cell.signalLevel, cell.uarfcn, cell.signalDbm);
                        cellType = 4;
                    }
                    if (vec_cell_detail == -1) {
                        // Leaves the labelled block at once, so cellsOffset stays -1 and no cells
                        // section is linked into the root.
                        break cells;
                    }
                    byte primary = (byte) (_cell.primary ? 1 : 0);
                    byte secondary = (byte) (_cell.secondary ? 1 : 0);
                    // The key is cast to short, so only its low 16 bits are stored.
                    int cells = CellTable.writeFields(
                            builder, primary, secondary, (short) _cell.key,
                            (byte) cellType, vec_cell_detail);

                    // Keeps each cell table's offset so the vector below lists the cells in list
                    // order.
                    tmp[i] = cells;
                }
                int cellsType = builder.createString(cellInfo.operator);
                int cellsVector = CellsTable.writeIntArray(builder, tmp);

                // Neighbour cells come from cellInfo.events. The tmp array is reallocated here to
                // their count.
                int aroundCellsSize = cellInfo.events.size();
                tmp = new int[aroundCellsSize];
                for (int i = 0; i < aroundCellsSize; i++) {
                    AmapCell _cell = cellInfo.events.get(i);
                    int vec_cell_detail = 0;
                    int cellType = 0;
                    // Seconds since the neighbour was last seen, capped to fit a short. For
                    // example, 40000 s, or a negative value from a lastSeen in the future, is
                    // stored as 32767.
                    long duration = (SystemClock.elapsedRealtime() - _cell.lastSeen) / 1000;
                    if(duration > 32767 || duration < 0) {
                        duration = 32767;
                    }
                    if (_cell instanceof AmapCellGsm) {
                        AmapCellGsm cell = (AmapCellGsm) _cell;
                        vec_cell_detail = NeighborCellTable.create(
                                builder, cell.lac, cell.cid, (short) duration);
                        cellType = 1;
                    }else if (_cell instanceof AmapCellLte) {
                        AmapCellLte cell = (AmapCellLte) _cell;
                        vec_cell_detail = NeighborCellTable.create(
                                builder, cell.lac, cell.cid, (short) duration);
                        // LTE and WCDMA neighbours reuse the GSM neighbour layout and type code 1,
                        // since only lac, cid and duration are written.
                        cellType = 1;
                    } else if (_cell instanceof AmapCellCdma) {
                        AmapCellCdma cell = (AmapCellCdma) _cell;
                        vec_cell_detail = CdmaNeighborTable.writePacket(
                                builder, cell.sid, cell.nid, cell.bid, (short) duration);
                        cellType = 2;
                    } else if (_cell instanceof AmapCellWcdma) {
                        AmapCellWcdma cell = (AmapCellWcdma) _cell;
                        vec_cell_detail = NeighborCellTable.create(
                                builder, cell.lac, cell.cid, (short) duration);
                        cellType = 1;
                    }
                    int cellNr = NeighborTable.create(
                            builder, (byte) cellType, vec_cell_detail
                    );
                    tmp[i] = cellNr;
                }
                int aroundCells = CellsTable.writeIntVector(builder, tmp);

                // The operator string, the cell vector and the neighbour vector must all exist
                // before this header is written, because it stores only their offsets.
                cellsOffset = CellsTable.writeHeaderFields(
                        builder, cellsType, cellInfo.type, cellsVector, aroundCells
                );
            }

            int extrasOffset = -1;
            if (needReport != null && needReport.size() > 0) {
                for (ExtraInfo extendInfo : needReport) {
                    // Refreshes each item's lastSeen from CellRecordUtil before it is serialised.
                    extendInfo.lastSeen = CellRecordUtil.getLastSeen(extendInfo.id);
                }

                int extItems = -1;
                final int extCount = needReport.size();
                if (extCount > 0) {
                    final int[] extItems_tmp = new int[extCount];
                    for (int i = 0; i < extCount; i++) {
                        ExtraInfo item = needReport.get(i);
                        int exStrOffset = builder.createString(item.value);
                        // Marks the item as confirmed only when its id equals the now argument. An
                        // id of -1 is never confirmed, even if now is -1.
                        boolean comfirmed = (item.id == now && item.id != -1);
                        extItems_tmp[i] =
                                ExtraItemTable.create(
                                        builder, comfirmed, item.id, (short) item.category, exStrOffset,
                                        item.lastSeen, (short) item.flags
                                );
                    }

                    extItems = ExtrasTable.createItemsVector(builder, extItems_tmp);
                    // Like cellsOffset, -1 here means the root gets no extras link.
                    extrasOffset = ExtrasTable.create(builder, extItems);
                }
            }

            // The root is opened only after every child table is complete. The GPS table is always
            // added, while cells and extras are added only when their offsets are positive.
            RootTable.start(builder);
            RootTable.addRoot(builder, gpsOffset);
            if (cellsOffset > 0) {
                RootTable.addCells(builder, cellsOffset);
            }
            if (extrasOffset > 0) {
                RootTable.addExtras(builder, extrasOffset);
            }
            int rootOffset = RootTable.end(builder);
            builder.finish(rootOffset);
            // Finishes the buffer at the root offset and copies out the encoded bytes.
            sendBs = builder.toByteArray();
        } catch (Throwable e) {

            // Any failure, including errors, is logged and swallowed, so callers must handle a
            // null return.
            ErrorReporter.logException(e);
        }
        return sendBs;
    }

}
