/*
 * Lists, by name, the statuses added in this fragment and opens one on tap. The add button asks
 * the user to pick an image or a video. The picked URI is kept in uploading and passed to
 * FileDownloader.upload, and onStatusUploaded then appends it to the lists. Both lists start
 * empty, so only statuses added since the fragment was created appear.
 */
package app.web.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.activities.ViewStatusActivity;
import com.devlomi.fireapp.utils.FileDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The user's statuses. The button picks an image or a video and uploads it; once uploaded it joins
 * the list, and a tap on a status opens it in ViewStatusActivity.
 */
public class StatusFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int PICK_STATUS = 1;

    /**
     * Parallel to names: a row's position indexes both lists, so they are always appended
     * together.
     */
    private final List<Uri> statuses = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    // the picked file being uploaded
    private Uri uploading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
        ListView list = view.findViewById(R.id.lv_statuses);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        view.findViewById(R.id.btn_add_status).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        startActivityForResult(pick, PICK_STATUS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick, or a result with no data leave the lists
        // unchanged.
        if (requestCode != PICK_STATUS || resultCode != Activity.RESULT_OK || data == null)
            return;
        uploading = data.getData();
        // A random UUID name gives each upload its own path under status/.
        FileDownloader.upload(uploading, "status/" + UUID.randomUUID(), new StatusUploadFragmentCallback(this));
    }

    void onStatusUploaded() {
        statuses.add(uploading);
        // The row text is the URI's last path segment, so a URI ending in /42 is listed as 42.
        names.add(uploading.getLastPathSegment());
        // The ArrayAdapter wraps names directly, so it only needs to be told that the list grew.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(getContext(), ViewStatusActivity.class).setData(statuses.get(position)));
    }
}
