/*
 * Handles the buttons of a permission-rationale dialog. The positive button issues the permission
 * request again through PermissionUtil against a host. Any other button reports every requested
 * permission as denied. The host is the dialog's parent fragment when it has one, otherwise its
 * activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.mm.framework.permissions.RationaleDialogFragment;
import com.mm.framework.permissions.RationaleDialogFragmentCompat;

import java.util.Arrays;

public class RationaleClickListener implements DialogInterface.OnClickListener
{
    public Object host;
    public PermissionRequest request;
    public PermissionUtil.PermissionCallbacks callbacks;


    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public RationaleClickListener(RationaleDialogFragment dialogFragment, PermissionRequest request, PermissionUtil.PermissionCallbacks callbacks){
        // Framework fragments gain getParentFragment only at API 17, so older devices always use
        // the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            host = dialogFragment.getParentFragment() != null ? dialogFragment.getParentFragment() : dialogFragment
                    .getActivity();
        }
        else
        {
            host = dialogFragment.getActivity();
        }
        this.request = request;
        this.callbacks = callbacks;
    }

    /**
     * Support fragments have getParentFragment on all versions, so no version check is needed
     * here.
     */
    public RationaleClickListener(RationaleDialogFragmentCompat dialogFragment, PermissionRequest request, PermissionUtil.PermissionCallbacks callbacks){
        host = dialogFragment.getParentFragment() != null ? dialogFragment.getParentFragment() : dialogFragment.getActivity();
        this.request = request;
        this.callbacks = callbacks;
    }

    private void notifyDenied(){
        if (callbacks != null)
        {
            // Reports the full requested array, and nothing happens when no callbacks were given.
            callbacks.onPermissionsDenied(request.requestCode, Arrays.asList(request.permissions));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Negative, neutral or any other button value all count as a denial.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            PermissionUtil.requestPermissions(host, request.permissions, request.requestCode);
        }
        else
        {
            notifyDenied();
        }
    }
}
