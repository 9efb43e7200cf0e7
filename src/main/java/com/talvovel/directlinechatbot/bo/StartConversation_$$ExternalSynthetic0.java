/*
 * Declares an empty public class with no fields or methods.
 */
package com.talvovel.directlinechatbot.bo;

public class StartConversation_$$ExternalSynthetic0 {}
