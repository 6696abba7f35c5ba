package app.web.fragment;

import android.widget.Toast;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.utils.FileDownloader;
import com.devlomi.fireapp.utils.MyApp;

class StatusUploadFragmentCallback implements FileDownloader.UploadCallback {

    final StatusFragment owner;

    StatusUploadFragmentCallback(StatusFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onUploadFinished(boolean succeeded) {




        // onStatusUploaded runs only on success, before the toast. Failure only shows an error
        // toast. Text comes from MyApp's context, the toast from owner.getContext().
        if (succeeded) {
            this.owner.onStatusUploaded();
            Toast.makeText(this.owner.getContext(), MyApp.getContext().getResources().getString(R.string.status_uploaded), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner.getContext(), MyApp.getContext().getResources().getString(R.string.error_uploading_status), Toast.LENGTH_SHORT).show();

        }
    }
}
