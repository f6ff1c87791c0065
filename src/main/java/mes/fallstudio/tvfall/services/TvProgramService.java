/*
 * Declares a Retrofit GET request whose whole path is one channel id.
 */
package mes.fallstudio.tvfall.services;

import mes.fallstudio.tvfall.DetailsFragment;

import retrofit.http.GET;
import retrofit.http.Path;

public interface TvProgramService {

    /**
     * The id replaces {channel}, so id "x" requests "/x" under the adapter's base URL.
     */
    @GET("/{channel}")
    void channels(@Path("channel") String id, DetailsFragment callback);
}
