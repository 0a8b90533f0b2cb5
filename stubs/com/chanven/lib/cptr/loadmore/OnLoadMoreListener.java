// Stand-in for the cube pull-to-refresh library's OnLoadMoreListener (com.chanven.lib.cptr.loadmore):
// called when the list asks for its next page.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
