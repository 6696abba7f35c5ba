package app.web.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.base.model.constants.MessageType;
import app.ui.adapters.CallRowAdapter;
import app.web.ui.utils.messages.MessageTypeHelper;
import app.web.ui.utils.messages.TypingStatusHelper;

import com.adtek.yaamoo.R;
import com.devlomi.fireapp.model.realms.CallMessage;
import com.devlomi.fireapp.model.realms.MediaItem;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.Auth;
import com.devlomi.fireapp.utils.FirebasePaths;
import com.devlomi.fireapp.utils.GroupTypingListener;
import com.devlomi.fireapp.utils.ListenerManager;
import com.devlomi.fireapp.utils.RealmHelper;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

/**
 * this Fragment is responsible to retrieve all chats that the user has with others
 * users and contacts with typing or online state are updated in realtime
 */
public class ChatsFragment extends BaseFragment implements GroupTypingListener.GroupTypingCallback {

    /**
     * Every ChatsFragment method that touches chats assumes onCreateView() has already run, because loadChats
     * is only called from there.
     */
    RecyclerView chatsList;
    CallRowAdapter adapter;
    LinearLayoutManager layoutManager;
    AdView adView;



    /**
     * Loaded once in onCreateView(). The adapter, the index lookups and every attach loop share this one
     * result, and chatsListener is registered on it in onResume() and removed in onPause().
     */
    RealmResults<CallMessage> chats;
    ValueEventListener typingListener;
    ValueEventListener onlineListener;
    ValueEventListener lastSeenListener;
    OrderedRealmCollectionChangeListener<RealmResults<CallMessage>> chatsListener;

    /**
     * Created lazily for the first active group row. It stays null if none was seen, which onPause()
     * checks for.
     */
    List<GroupTypingListener> groupTypingListeners;

    //this records the listeners that have been attached to the database
    //so that we can remove all of them together in onPause()
    ListenerManager listenerManager;



    /**
     * Active groups get a GroupTypingListener over their members that reports back through this
     * fragment. Every other row, including inactive groups, gets one listener on typingStat/<other
     * uid>/<our uid>. Nothing is attached without a signed-in uid.
     */
    private void attachTypingListeners() {
        if (Auth.getCurrentUid() == null)
            //no signed in user
            return;

        for (CallMessage callMessage : chats) {
            User user = callMessage.getUser();
            if (user == null)
                //weird case, but  just in case of no user was found for this callMeesage . continue to the next item
                continue;
            if (user.isGroupBool() && user.getGroup().isActive()) {

                if (groupTypingListeners == null)
                    groupTypingListeners = new ArrayList<>();

                GroupTypingListener groupTypingListener = new GroupTypingListener(user.getGroup().getMembers(), user.getUid(), this);
                groupTypingListeners.add(groupTypingListener);

            } else {
                String otherUserUid = user.getUid();
                final DatabaseReference typingReference = FirebasePaths.rootRef
                        .child("typingStat")
                        .child(otherUserUid)
                        .child(Auth.getCurrentUid());
                listenerManager.addValueListener(typingReference, typingListener);
            }

        }

    }




    /**
     * Only the last message of a non-broadcast chat is watched, and only when it is trackable,
     * sent by the current user and not yet tracked. The path is onlineRef/<recipient id>/<message
     * id>.
     */
    private void attachOnlineListeners() {

        for (CallMessage callMessage : chats) {
            MediaItem lastMessage = callMessage.getLastMessage();
            User user = callMessage.getUser();

            if (user == null)
                //weird case, but  just in case of no user was found for this callMeesage . continue to the next item
                continue;


            //if it is a broadcastMessage , this is not allowed
            if (user.isBroadcastBool())
                continue;

            if (lastMessage != null && lastMessage.getType() != MessageType.GROUP_EVENT && lastMessage.isTrackable()) {

                //listen only to messages sent by us that are not tracked yet
                if (!lastMessage.getFromId().equals(Auth.getCurrentUid()) || lastMessage.isTracked()) {
                    continue;
                }

                String otherUserId = lastMessage.getToId();

                final DatabaseReference onlineReference = FirebasePaths.onlineRef
                        .child(otherUserId)
                        .child(lastMessage.getMessageId());
                listenerManager.addValueListener(onlineReference, onlineListener);
            }

        }
    }



    /**
     * Keyed by the chat id, not the message's recipient. Skipped for a group event or when the
     * message status is 3.
     */
    private void attachLastSeenListeners() {

        for (CallMessage callMessage : chats) {
            MediaItem lastMessage = callMessage.getLastMessage();

            //no user, as in the loops above, or a broadcast: nothing to watch
            if (callMessage.getUser() == null || callMessage.getUser().isBroadcastBool()) {
                continue;
            }

            if (lastMessage != null && lastMessage.getType() != MessageType.GROUP_EVENT && lastMessage.getMessageStat() != 3) {
                String otherUserId = callMessage.getChatId();

                final DatabaseReference lastSeenReference = FirebasePaths.lastSeenRef
                        .child(otherUserId)
                        .child(lastMessage.getMessageId());
                listenerManager.addValueListener(lastSeenReference, lastSeenListener);
            }

        }

    }



    /**
     * load chats from local database
     */
    private void loadChats() {
        chats = RealmHelper.getInstance().getChats();
    }

    /**
     * initialize listeners , they are attached later in onResume()
     */



    private void initLastSeenListener() {
        lastSeenListener = new LastSeenListener(this);

    }

    private void initChatsListener() {
        chatsListener = new RealmListChangeListener(this);
    }

    private void initTypingListener() {
        typingListener = new TypingStatusListener(this);
    }


    private void initOnlineListener() {
        onlineListener = new OnlineListener(this);
    }

    /**
     * setup {@link RecyclerView} with Chats List
     */

    private void setupRecyclerView() {
        adapter = new CallRowAdapter(chats, true, getContext());
        layoutManager = new LinearLayoutManager(getContext());

        chatsList.setLayoutManager(layoutManager);
        chatsList.setAdapter(adapter);
    }

    /**
     * Same conditions as attachLastSeenListeners, for a single row whose id the caller passes in.
     */
    void attachLastSeenListener(String otherUserId, MediaItem lastMessage) {
        if (lastMessage != null && lastMessage.getType() != MessageType.GROUP_EVENT && lastMessage.getMessageStat() != 3) {
            final DatabaseReference lastSeenReference = FirebasePaths.lastSeenRef
                    .child(otherUserId)
                    .child(lastMessage.getMessageId());
            listenerManager.addValueListener(lastSeenReference, lastSeenListener);
        }
    }

    private void bindViews(View rootView) {
        chatsList = rootView.findViewById(R.id.rv_chats);
        adView = rootView.findViewById(R.id.ad_view);
    }

    /**
     * reset {@link RecyclerView.Adapter} that has been used in {@link ChatsFragment} to the default value
     */
    @Override
    public void resetAdapter() {
        super.resetAdapter();
        // A fresh adapter is built over the same chats. chatsList stays null until bindViews has
        // run in onCreateView(), hence the check.
        adapter = new CallRowAdapter(chats, true, getContext());
        if (chatsList != null) {
            chatsList.setAdapter(adapter);
        }
    }

    @Override
    public boolean showAds() {
        return getResources().getBoolean(R.bool.is_calls_ad_enabled);
    }


    public CallRowAdapter getAdapter() {
        return adapter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chats, container, false);


        bindViews(rootView);
        // Must exist before onResume() attaches anything and before onPause() removes everything.
        listenerManager=new ListenerManager();
        // chats must be loaded before setupRecyclerView, which hands it to the adapter.
        loadChats();
        setupRecyclerView();
        // These only create the listener objects; attaching happens in onResume().
        initTypingListener();
        initOnlineListener();
        initLastSeenListener();
        initChatsListener();
        loadAd(adView);
        return rootView;
    }


    @Override
    public void onTypingStatusChanged(int typingState, String chatId, User user) {

        // The lookup finds the row only if CallMessage equality compares chatId, since temp
        // carries nothing else.
        CallMessage temp = new CallMessage();
        temp.setChatId(chatId);

        int position = chats.indexOf(temp);

        if (position == -1)
            return;

        if (user == null)
            return;

        CallMessage item = chats.get(position);

        // Only a bound, on-screen holder can be updated. Rows without one return here before the
        // typing map is written, so their state is not recorded.
        CallRowAdapter.CallRowHolder holder = (CallRowAdapter.CallRowHolder) chatsList.findViewHolderForAdapterPosition(position);

        if (holder == null)
            //holder is not initialized yet or not on the screen , No way to update it
            return;


        adapter.getTypingStatusMap().put(item.getChatId(), typingState);
        TextView typingText = holder.typingText;
        TextView userMessage = holder.userMessage;
        ImageView userMessageStatus = holder.userMessageStatus;

        // Any other state leaves the row's views as they are, though the map above already holds
        // it.
        if (typingState == 1 || typingState == 2) {
            userMessage.setVisibility(View.GONE);
            userMessageStatus.setVisibility(View.GONE);

            typingText.setVisibility(View.VISIBLE);
            typingText.setText(user.getUserName() + " is " + TypingStatusHelper.getStatusText(getContext(), typingState));
        }
    }

    @Override
    public void onTypingEnded(String chatId) {

        CallMessage temp = new CallMessage();
        temp.setChatId(chatId);

        int position = chats.indexOf(temp);

        if (position == -1)
            return;

        CallMessage item = chats.get(position);

        // Forgotten even for a row off screen, so it does not show typing when bound later.
        adapter.getTypingStatusMap().remove(item.getChatId());

        CallRowAdapter.CallRowHolder holder = (CallRowAdapter.CallRowHolder) chatsList.findViewHolderForAdapterPosition(position);

        if (holder == null)
            //holder is not initialized yet or not on the screen , No way to update it
            return;


        TextView typingText = holder.typingText;
        TextView userMessage = holder.userMessage;
        ImageView userMessageStatus = holder.userMessageStatus;


        // The row leaves the typing display before the checks below, so it reverts even when there
        // is no last message.
        typingText.setVisibility(View.GONE);
        userMessage.setVisibility(View.VISIBLE);

        MediaItem lastMessage = chats.get(position).getLastMessage();
        //nothing to do if there is no message
        if (lastMessage == null || lastMessage.getType() == MessageType.GROUP_EVENT)
            return;


        //the status icon is shown only for messages sent by "us" whose type shows it
        if (MessageTypeHelper.hidesStatusIcon(lastMessage.getType())
                || !lastMessage.getFromId().equals(Auth.getCurrentUid()))
            return;


        userMessageStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void onChatUpdated(String chatId) {
        super.onChatUpdated(chatId);
        adapter.updateChat(chatId);
    }

    @Override
    public void onPause() {
        super.onPause();
        //detach all listeners
        listenerManager.removeAllListeners();


        // Null when no active group row was ever attached.
        if (groupTypingListeners != null) {
            for (GroupTypingListener groupTypingListener : groupTypingListeners)
                groupTypingListener.removeListeners();
            // onResume() attaches a fresh set
            groupTypingListeners.clear();
        }


        // Pairs with chats.addChangeListener(chatsListener) in onResume().
        chats.removeChangeListener(chatsListener);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each onResume() attaches a fresh set. Only onPause() removes them, through listenerManager and each
        // GroupTypingListener.
        attachTypingListeners();
        attachOnlineListeners();
        attachLastSeenListeners();
        //attach listener so that new changes will be loaded in real time
        chats.addChangeListener(chatsListener);

    }



}
