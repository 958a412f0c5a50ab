// Stand-in for the Tencent IM SDK's TIMMessageReceiptListener (in-memory IM replacement).
package com.tencent;

import java.util.List;

public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
