package imagefilter.gl.core.filter.adjust;

import imagefilter.gl.core.filter.BasicFilter;

/** The image as it comes, unadjusted: the groups blend their effect with it. */
public class AdjustFilter extends BasicFilter {
}
