/*
 * Process-wide holder for the login data, a temporary tenant post and a list of board posts that
 * works as a navigation stack. Callers reach it through getInstance. They push a post with
 * setPost, read the top with getPost, and pop with getPostAndRemovedLast, which returns the post
 * that becomes the new top.
 */
package com.lormetra.extlib;

import android.app.Application;

import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post.ExtLibAuthenticationTenantPostDAO;
import com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoardPostDAO;

import java.util.ArrayList;
import java.util.List;

public class ExtLibApplication extends Application {
    private static ExtLibApplication context;
    private List<ExtLibBoardPostDAO > posts = new ArrayList<>();
    ExtLibAuthenticationDAO authentication;
    private ExtLibAuthenticationTenantPostDAO temPTenantPost;
    static ExtLibApplication application;
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
    /**
     * Creates an instance with new on the first call and returns that same object afterwards, so
     * state set through getInstance is shared by every caller of getInstance.
     */
    public static ExtLibApplication getInstance() {
        if (application == null) {
            application = new ExtLibApplication();
        }
        return application;
    }
    public ExtLibAuthenticationDAO getAuthentication() {
        return authentication;
    }
    public void setAuthentication(ExtLibAuthenticationDAO authentication) {
        this.authentication = authentication;
    }
    //*******************************************************************************
    //  Post List
    //*******************************************************************************
    public void setPost(ExtLibBoardPostDAO post) {
        // Posts are keyed by method name. If any stored post has the same method name, the new one
        // is dropped even when its other fields differ, so pushing screen A twice leaves one A in
        // the list.
        boolean found = false;
        if ( posts.size() > 0){
            for (ExtLibBoardPostDAO item : posts ) {
                if(item. getMethodName().equals(post.getMethodName())) {
                    found = true;
                }
            }
        }
        if ( found == false) {
            posts.add(post);
        }
    }

    public void clearPost() {
        // Clearing keeps the same list object, so a list obtained earlier from getAllPost is seen
        // empty too.
        if (posts != null && posts.size() > 0){
            posts.clear();
        }
    }
    /**
     * Peeks at the newest post, the last one added, without removing it; returns null when the
     * list is empty.
     */
    public ExtLibBoardPostDAO getPost() {
        ExtLibBoardPostDAO result = null;
        if ( posts.size() > 0){
            try {
                result = posts.get(posts.size() - 1);
            } catch (Exception ex) {
            }
        }
        return result;
    }
    /**
     * Pops the newest post and returns the one now on top, not the removed one. With [A, B, C] it
     * removes C and returns B. With [A] it removes A, the second lookup fails on the empty list,
     * and the result is null.
     */
    public ExtLibBoardPostDAO getPostAndRemovedLast() {
        ExtLibBoardPostDAO result = null;
        if ( posts.size() > 0){
            try {
                result = posts.get(posts.size() - 1);
                if(result != null) {
                    posts.remove(result);
                }
            } catch (Exception ex) {
            }
                try {
                    result = posts.get(posts.size() - 1);
                } catch (Exception ex) {
                    result = null;
                }
        }
        return result;
    }
    /**
     * Returns the live list, not a copy, so changes made by the caller alter the stack.
     */
    public List<ExtLibBoardPostDAO> getAllPost() {
        return posts;
    }

    //*******************************************************************************
    //  temp Tenant
    //*******************************************************************************
    public ExtLibAuthenticationTenantPostDAO getTemPTenantPost() {
        return temPTenantPost;
    }
    public void setTemPTenantPost(ExtLibAuthenticationTenantPostDAO temPTenantPost) {
        this.temPTenantPost = temPTenantPost;
    }
}
