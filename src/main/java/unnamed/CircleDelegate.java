package unnamed;

import android.os.RemoteException;

import com.amap.api.maps2d.model.LatLng;

/**
 * 圆相关操作的接口类。
 */
public interface CircleDelegate extends MapMarker {


    /**
     * 获取圆半径
     */
    public double getRadius() throws RemoteException;

    /**
     * 圆中心点位置
     */
    public LatLng getCenter() throws RemoteException;

    /**
     * 设置圆半径
     */
    public void setRadius(double radius) throws RemoteException;

    /**
     * 设置圆形填充颜色
     */
    public void setFillColor(int color) throws RemoteException;

    /**
     * 设置圆中心点位置
     */
    public void setCenter(LatLng center) throws RemoteException;

    /**
     * 判断点是否在圆形内
     *
     * @param latlng 需要判断是否在圆内的点坐标
     * @return 是否在圆内的判断值
     */
    public boolean contains(LatLng latlng) throws RemoteException;

    /**
     * 获取圆形填充颜色
     */
    public int getFillColor() throws RemoteException;

    /**
     * 设置边框的宽度
     *
     * @param width 边框的宽度
     */
    public void setStrokeWidth(float width) throws RemoteException;

    /**
     * 设置边框为该参数值的颜色
     *
     * @param color 边框是该color值
     */
    public void setStrokeColor(int color) throws RemoteException;

    /**
     * 获取边框颜色
     */
    public int getStrokeColor() throws RemoteException;

    /**
     * 返回边框宽度
     */
    public float getStrokeWidth() throws RemoteException;
}
