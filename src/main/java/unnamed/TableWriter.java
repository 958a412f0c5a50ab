/*
 * Writes eight integer values as one eight-field table through TableBuilder and returns whatever
 * endTable returns.
 */
package unnamed;

public final class TableWriter extends CodecBase {


    public static int writeTable(TableBuilder builder, int uin, int invite_code, int invite_code_state, int invite_code_show_count, int contact_way_list, int show_guide, int safe_photo_count, int safe_access_code) {
        // Fields are added from slot 7 down to 0, and each argument has a fixed slot, with uin in
        // 0 through safe_access_code in 7.
        builder.startTable(8);
        builder.addField(7, safe_access_code);
        builder.addField(6, safe_photo_count);
        builder.addField(5, show_guide);
        builder.addField(4, contact_way_list);
        builder.addField(3, invite_code_show_count);
        builder.addField(2, invite_code_state);
        builder.addField(1, invite_code);
        builder.addField(0, uin);
        return builder.endTable();
    }

}
