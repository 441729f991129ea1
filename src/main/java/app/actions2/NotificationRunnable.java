/*
 * Runnable with two modes, chosen by the kind code. Kind 0 resends a chat message through the chat
 * adapter at the given index. Any other kind turns a page of notification results into a RealmList
 * of UserProfile objects, one per result. It copies whichever fields are non-null and flattens
 * each result's data map into key/value pairs. It then sends the list to the callback with the
 * next page number and a flag saying whether more pages may follow.
 */
package app.actions2;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.model.ChatMessage;
import com.belrito.base.model.KeyValueModel;
import com.belrito.base.model.UserProfile;
import com.belrito.base.service.ResultCallback;

import io.realm.RealmList;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

import java.util.List;

public final class NotificationRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object other;
    /**
     * Holds the message position for kind 0 and the current page number for every other kind.
     */
    public final int index;

    public NotificationRunnable(Object target, Object other, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.other = other;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ChatListAdapter) this.target).resendMessage((ChatMessage) this.other, this.index);
                return;
            default:
                // Here target must be the paginated response, other the ResultCallback and index
                // the page that was just loaded.
                NotificationListPaginatedDto response = (NotificationListPaginatedDto) this.target;
                ResultCallback callback = (ResultCallback) this.other;
                int page = this.index;
                // A null response ends the run without calling the callback at all.
                if (response != null) {
                    List<NotificationListResult> results = response.getResults();
                    RealmList<UserProfile> profiles = new RealmList<>();
                    for (NotificationListResult result : results) {
                        UserProfile profile = new UserProfile();
                        // A null field is skipped, so the profile keeps its default value for it.
                        if (result.getId() != null) {
                            profile.id = result.getId();
                        }
                        if (result.getTitle() != null) {
                            profile.title = result.getTitle();
                        }
                        if (result.getMessage() != null) {
                            profile.message = result.getMessage();
                        }
                        if (result.getDate() != null) {
                            profile.date = result.getDate();
                        }
                        if (result.getData() != null) {
                            RealmList<KeyValueModel> options = new RealmList<>();
                            try {
                                // The data is expected to be a Gson LinkedTreeMap. If it is not,
                                // or a key is not a String, the ClassCastException is swallowed
                                // and any pairs added before it are kept.
                                LinkedTreeMap jsonObject = (LinkedTreeMap) result.getData();

                                for (Object o : jsonObject.keySet()) {
                                    String key = (String) o;
                                    KeyValueModel option = new KeyValueModel();
                                    // keys may carry a byte order mark
                                    option.key = key.replace("\uFEFF", "");
                                    Object value = jsonObject.get(key);
                                    // String values are stored as they are; any other value, such
                                    // as a number, list or nested map, is stored as its JSON text
                                    // produced by Gson.
                                    if (value instanceof String) {
                                        option.value = (String) value;
                                    } else {
                                        option.value = new Gson().toJson(value);
                                    }

                                    options.add(option);
                                }
                            } catch (ClassCastException ignored) {

                            }
                            // Set only when the result had data, possibly as an empty list.
                            profile.data = options;
                        }
                        profiles.add(profile);
                    }
                    // a full page of 10 means more pages may follow
                    boolean hasMore = profiles.size() == 10;
                    // Reports the page after the one loaded. For example, page 2 with 10 results
                    // gives onResult(true, 3, profiles, true), while 7 results give hasMore false.
                    callback.onResult(true, page + 1, profiles, hasMore);
                    return;

                }
                return;
        }
    }
}
