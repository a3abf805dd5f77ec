// Stand-in for Firebase's InstanceIdResult: the id and token of this app instance.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
