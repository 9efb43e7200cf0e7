/*
 * Subclass of OkHttpClient whose newCall copies each request, tags the copy with the shared
 * TAG_CALL object, and creates the call from that copy.
 */
package DI;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpClientExt extends OkHttpClient {


    static final Object TAG_CALL = new Object();

    @Override
    public Call newCall(Request request) {
        Request.Builder builder = request.newBuilder();
        builder.tag(TAG_CALL);
        return super.newCall(builder.build());
    }
}
