package com.zalvelin.uu2me.activity.uploadpic;

import com.zalvelin.uu2me.activity.pichoose.imageloder.PicChooseUp;

/**
 * The album picker of LaunchActivity (photopop "从相册中选择"). It is the folder picker PicChooseUp,
 * whose done button hands the chosen paths on through Bimp.drr.
 */
public class PicListActivity extends PicChooseUp {
}
