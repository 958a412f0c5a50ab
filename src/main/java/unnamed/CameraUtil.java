/*
 * Resolves a camera index, the caller's or else the first back-facing one, and opens it;
 * openCamera returns null when findCameraId yields NO_CAMERA.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

public final class CameraUtil
{
	public static final int NO_CAMERA = -1;
	public static final String TAG = "CameraUtil";
	
	public static int findCameraId( int cameraId )
	{
		int count = Camera.getNumberOfCameras();
		int id = cameraId;
		boolean specified = cameraId >= 0;
		
		if( 0 == count )
		{
			Log.w( TAG, "No cameras!" );
			return NO_CAMERA;
		}
		
		if( !specified )
		{
			// look for the first back-facing camera
			for( id = 0; id < count; id++ )
			{
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo( id, info );
				if( info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) break;
			}
		}
		
		// With 2 cameras, a requested id of 5 becomes NO_CAMERA, while a search that finds no back
		// camera stops at 2 and falls back to 0.
		if( id >= count )
		{
			if( specified )
			{
				id = NO_CAMERA;
			}
			else
			{
				id = 0; // default to first camera
			}
		}
		
		return id;
	}
	
	public static Camera openCamera( int cameraId )
	{
		int id = findCameraId( cameraId );
		
		if( NO_CAMERA != id )
		{
			return Camera.open( id );
		}
		
		return null;
	}
}
