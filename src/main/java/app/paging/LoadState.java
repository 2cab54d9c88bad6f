/*
 * Lists the load states that PagingScrollListener checks and sets on a PagingAdapter.
 */
package app.paging;

public enum LoadState {
    LOADING, //加载中
    NO_DATA, //没有数据
    NET_ERROR, //网络线程问题
    COMPLETE, //加载更多成功
    NONE
}
