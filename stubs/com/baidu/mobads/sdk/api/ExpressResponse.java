package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ads SDK's express feed ad (ExpressResponse), which no package registry serves:
 * only named by the ad crawler (AdvertiserCrawlers); no such ad loads here.
 */
public interface ExpressResponse {
}
