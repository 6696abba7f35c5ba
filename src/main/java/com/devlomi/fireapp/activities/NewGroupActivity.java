package com.devlomi.fireapp.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.GroupUtils;
import com.devlomi.fireapp.utils.RealmHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A new group: its name, and members checked among the users we chat with.
 */
public class NewGroupActivity extends AppCompatActivity {
  private final List<User> users = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_group);
    List<String> names = new ArrayList<>();
    for (CallMessage chat : RealmHelper.getInstance().getChats())
      if (!chat.getUser().isGroupBool() && !chat.getUser().isBroadcastBool()) {
        users.add(chat.getUser());
        names.add(chat.getUser().getUserName());
      }
    ListView membersList = findViewById(R.id.membersList);
    membersList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    membersList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    EditText groupName = findViewById(R.id.groupName);
    findViewById(R.id.createGroupButton).setOnClickListener(v -> {
      List<User> members = new ArrayList<>();
      for (int i = 0; i < users.size(); i++)
        if (membersList.isItemChecked(i))
          members.add(users.get(i));
      ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.creating_group));
      GroupUtils.createNewGroup(groupName.getText().toString(), members, new NewGroupResultListener(this, dialog));
    });
  }
}
