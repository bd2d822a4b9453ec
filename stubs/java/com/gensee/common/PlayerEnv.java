package com.gensee.common;

/** Stand-in for the Gensee SDK's player environment (not served by any registry). */
public class PlayerEnv {
    public interface IProxy {
        int getProxyPort(int port);

        String getProxyIP(String ip);
    }
}
