/*
 * Declares the task endpoint interface and builds its implementation from the shared Retrofit
 * client once, when this class is first loaded.
 */
package network;

import com.jxzy.task.api.models.AddGold;
import com.jxzy.task.api.models.AddGoldResult;

import app.network.RetrofitClient;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The task tab's calls to the app's backend, through the app's one Retrofit client. */
public final class ApiClient {
    private ApiClient() {
    }

    public interface TaskService {
        /** Grants the gold of one rewarded ad; answers with the gold granted and the new balance. */
        @POST("api/task/addGold")
        Call<AddGoldResult> addGold(@Body AddGold addGold);
    }

    /**
     * Static and final, so every caller shares this one proxy; the relative path resolves against
     * the client's base URL.
     */
    public static final TaskService service = RetrofitClient.INSTANCE.create(TaskService.class);
}
