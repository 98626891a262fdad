/*
 * Displays one body quota. It shows a title built from the quota's name, value and unit, a
 * description line, and an indicator bar. The bar's colored segments come from the quota's detail
 * ranges, with a marker at the current value. The constructor inflates its own layout into this
 * vertical LinearLayout and binds the views, so bind can be called any time after construction,
 * and again to rebind.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderio.basebusiness.entity.QuotaDetailData;
import com.zalderio.basebusiness.entity.QuotaItemData;
import com.zalderio.fsb.R;

import java.util.ArrayList;
import java.util.List;

public class BodyInfoItemDetailHolder extends LinearLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.indicate_bar)
    IndicateBarView indicateBar;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    /**
     * Reused across bind calls and cleared first, so repeated binds do not pile up segments; the
     * bar receives this same list instance.
     */
    private List<IndicateBarView.BarItem> segments = new ArrayList<>();

    public BodyInfoItemDetailHolder(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyInfoItemDetailHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_body_info_item, this);
        ButterKnife.bind(this);
    }

    public void bind(QuotaItemData quotaItemData, String unit, boolean valueIsInteger) {
        float value = quotaItemData.getQuotaValue();
        // Integer display truncates toward zero: 62.7 becomes "62", while non-integer display
        // gives "62.7".
        String formattedValue = valueIsInteger ? String.valueOf(((int) value)) : String.valueOf(value);
        // With name "Fat", value "20.5" and unit "%", the title reads "Fat：20.5%". A null unit
        // adds nothing.
        tvTitle.setText(String.format("%s：%s%s", quotaItemData.getQuotaName(), formattedValue, unit != null ? unit : ""));
        tvMessage.setText(quotaItemData.getQuotaDesc());
        segments.clear();
        for (QuotaDetailData detailData : quotaItemData.getDetail()) {
            IndicateBarView.BarItem barItem = new IndicateBarView.BarItem();
            // Each color string must parse as an Android color, or Color.parseColor throws.
            barItem.setColor(Color.parseColor(detailData.getColor()));
            barItem.setMax(detailData.getQuotaMax());
            // The segment's value is its lower bound, quotaMin, set next to its upper bound.
            barItem.setValue(detailData.getQuotaMin());
            barItem.setLabel(detailData.getQuotaExpln());
            segments.add(barItem);
        }
        indicateBar.setData(segments, unit, valueIsInteger);
        // Quota type 8 puts the marker at 0 instead of at the real value.
        indicateBar.setCurrentValue(quotaItemData.getQuotaType() == 8 ? 0 : value);
    }
}
