/*
 * Implements Retrofit's asynchronous callback for a ListOfChannels request, receiving either the
 * parsed list with its HTTP response or a RetrofitError.
 */
package mes.fallstudio.tvfall.services;

import mes.fallstudio.tvfall.models.ListOfChannels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyCallback implements Callback<ListOfChannels> {
    @Override
    public void success(ListOfChannels listOfChannels, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

    }
}
