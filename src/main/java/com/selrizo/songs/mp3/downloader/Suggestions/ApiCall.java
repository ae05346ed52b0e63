package com.selrizo.songs.mp3.downloader.Suggestions;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selrizo.songs.mp3.downloader.Utils.RetrofitUtils.RetrofitSuggestions.SuggestionsApi;

/**
 * Asks the suggestion service for completions of a search text. The answer is a JSON array whose
 * element 1 is the list of suggested strings.
 */
public class ApiCall {

    private static RequestQueue requestQueue;

    private ApiCall() {
    }

    /**
     * One Volley queue on the application context serves every call.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context keeps the long-lived queue from holding an Activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void make(Context context, String query, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // query must be raw text: Uri.encode escapes it once, so "a b" is sent as "a%20b".
        String url = SuggestionsApi.BASE_URL + "search?client=firefox&hl=en&ds=yt&q=" + Uri.encode(query);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, listener, errorListener);
        // Volley delivers the listener and errorListener on the main thread.
        getRequestQueue(context).add(stringRequest);
    }
}
