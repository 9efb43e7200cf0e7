/*
 * Each time the autocomplete library passes a query, onQuery filters the shared
 * ChatTagUser.chatTagUsers list and hands the matches to the inner adapter, which replaces its
 * rows and redraws. instantiateAdapter keeps the adapter it returns in a field so that onQuery can
 * reach it. A tapped row calls dispatchClick with that row's user.
 */
package com.belralor.lormetra.features.chat.mention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.autocomplete.RecyclerViewPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Mention popup of the chat box: lists the conversation's participants (ChatTagUser.chatTagUsers)
 * whose name contains what was typed after '@'. Picking one hands it to the autocomplete callback.
 */
public class UserPresenter extends RecyclerViewPresenter<ChatTagUser> {

    private UsersAdapter adapter;

    public UserPresenter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.Adapter instantiateAdapter() {
        adapter = new UsersAdapter();
        return adapter;
    }

    @Override
    protected void onQuery(@Nullable CharSequence query) {
        // The query is trimmed and lowercased; a null query counts as empty, and an empty query
        // keeps every user. Example: "  An " becomes "an" and matches "Dana Smith", because the
        // lowercased name "dana smith" contains it.
        String q = query == null ? "" : query.toString().trim().toLowerCase(Locale.getDefault());
        List<ChatTagUser> matches = new ArrayList<>();
        // The static list is read again on every query, so users added to it later appear at the
        // next query.
        for (ChatTagUser user : ChatTagUser.chatTagUsers) {
            // A user with no name matches only the empty query.
            String name = user.getFullname() == null ? "" : user.getFullname().toLowerCase(Locale.getDefault());
            if (q.isEmpty() || name.contains(q)) {
                matches.add(user);
            }
        }
        adapter.setUsers(matches);
    }

    private class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.Holder> {

        private final List<ChatTagUser> users = new ArrayList<>();

        void setUsers(List<ChatTagUser> list) {
            users.clear();
            users.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // This is the platform's one-line list row; its single TextView has the id text1,
            // which Holder looks up.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ChatTagUser user = users.get(position);
            holder.name.setText(user.getFullname());
            holder.itemView.setOnClickListener(v -> dispatchClick(user));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
