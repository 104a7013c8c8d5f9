package com.renrivio.caviar.widget.refreshview.indicator;

/**
 * Scroll state of a PtrFrameLayout: the position of the header, the offset needed to refresh and
 * the resistance of the pull. All of it is the ultra-ptr library's indicator.
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
