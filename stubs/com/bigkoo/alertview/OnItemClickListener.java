// Stand-in for the AlertView library's OnItemClickListener (com.bigkoo.alertview): told which item
// of an AlertView was chosen (0, 1, ... for the items, -1 for cancel).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
