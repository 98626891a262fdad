/*
 * Screen with a name label and a follow button above a SearchResultFragment. initData adds the
 * result fragment with an empty argument bundle, so no keyword is passed to it.
 */
package com.zalderio.fsb.search;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.fsb.R;

public class SearchPainActivity extends CommonBaseActivity {

    @BindView(R.id.tv_search_pain_name)
    TextView mPainName;
    @BindView(R.id.iv_pain_follow)
    ImageView mFollow;
    public static final String PAIN_ITEM_KEY="Pain_Item";


    @Override
    protected void initData(Bundle savedInstanceState) {

        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        addFragment(fragment, R.id.fragment_content);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_pain;
    }

    @OnClick(R.id.iv_pain_follow)
    public void onFollowChicked(){

    }

}
