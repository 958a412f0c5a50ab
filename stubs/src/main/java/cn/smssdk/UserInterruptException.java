// Stand-in for MobTech SMSSDK's UserInterruptException.
package cn.smssdk;

public class UserInterruptException extends Exception {
}
