package com.mm.michat.zego.model;

/**
 * The PK scores and remaining time, as the PK update message carries them.
 */
public class PkDataUpdateEntity {
    public int pk_status;
    public int pk_remain_time;
    public int self_pk_result_value;
    public int other_pk_result_value;

    public int getPk_status() {
        return pk_status;
    }

    public int getPk_remain_time() {
        return pk_remain_time;
    }

    public int getSelf_pk_result_value() {
        return self_pk_result_value;
    }

    public int getOther_pk_result_value() {
        return other_pk_result_value;
    }
}
