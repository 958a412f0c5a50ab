/*
 * Describes a database row in table "c" that pairs an AMapLocation with a description, a source
 * string and a long time. Access goes through plain getters and setters over public fields.
 */
package unnamed;

import com.amap.api.location.AMapLocation;

/**
 * 数据库记录
 */
@DbTable(name = "c")
public class AmapLocationRecord {
    public final AMapLocation getLocation() {
        return this.location;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setLocation(AMapLocation location) {
        this.location = location;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    /**
     * location has no DbColumn annotation, unlike desc, source and time, which map to columns a2,
     * a4 and a3.
     */
    public AMapLocation location;
    @DbColumn(
            name = "a2",
            type = 6
    )
    public String desc;
    @DbColumn(
            name = "a4",
            type = 6
    )
    public String source;
    @DbColumn(
            name = "a3",
            type = 5
    )
    public long time;
}
