/*
 * Adds nothing to WebFragment, so subclasses here get its web page behaviour unchanged.
 */
package com.renmefen.tjp.fragment.target;

import com.renmefen.tjp.fragment.web.WebFragment;

public class TargetWebFragment extends WebFragment {
}
