// Stand-in for WeBank WeCamera's CameraConfig; the code only passes it around.
package com.webank.mbank.wecamera.config;

public class CameraConfig {
}
