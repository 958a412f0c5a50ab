/*
 * Declares a map marker's operations: id, removal, alpha, visibility and color, plus a comparison
 * with another marker; every method except destroy may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface MapMarker {

    String getId() throws RemoteException;

    void remove() throws RemoteException;

    void destroy();

    /**
     * 获取透明度
     */
    float getAlpha() throws RemoteException;

    /**
     * 设置Marker的透明度
     */
    void setAlpha(float alpha) throws RemoteException;

    /**
     * 隐藏或者显示Marker
     */
    void setVisible(boolean isShow) throws RemoteException;

    /**
     * 获取显示状态
     */
    boolean isVisible() throws RemoteException;

    /**
     * 获取颜色
     */
    int getColor() throws RemoteException;

    boolean equalsRemote(MapMarker object) throws RemoteException;
}
