/*
 * Holds a list of ExtLibAuthenticationPostDAO entries; the field is package-private and the getter
 * hands back the same list, which is null until set.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibBaseDAO;

import java.util.List;

public class PrefPostDAO extends ExtLibBaseDAO {
    List<ExtLibAuthenticationPostDAO> posts;

    public List<ExtLibAuthenticationPostDAO> getPosts() {
        return posts;
    }

    public void setPosts(List<ExtLibAuthenticationPostDAO> posts) {
        this.posts = posts;
    }
}
