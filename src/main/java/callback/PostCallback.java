/*
 * Single-method callback receiving a string key and a string-to-string map.
 */
package callback;

import java.util.Map;

public interface PostCallback {

    void post(String key, Map<String, String> map);

}
