/*
 * Abstract RecyclerView adapter that shows ComponentModel items as product, product guide, shop
 * item or 'more' rows. getItemViewType picks a kind from each model's component type,
 * inflateViewHolder builds the matching holder and layout, and onBindHolder casts the holder back
 * and hands it to the bind method for that kind. The product, guide and shop bind methods load the
 * row icon at imageSize by imageSize and route taps to listener, which exists only when the click
 * listener passed in is a MallItemClickListener.
 */
package com.zalderio.fsb.mall;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.GoodsInfoModel;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.util.UiUtils;
import com.zalderio.fsb.R;
import com.zalderio.fsb.mall.widget.ProductOldPriceTextView;
import com.zalderio.fsb.mall.widget.ProductPriceTextView;
import com.zalderio.fsb.widget.SizeRatioImageView;

import java.util.List;

public abstract class BaseMallAdapter extends BaseRecycleViewAdapter<ComponentModel, BaseRecycleHolder> {

	/**
	 * Row kind ids returned by getItemViewType and read by inflateViewHolder and onBindHolder; all
	 * three must agree on them.
	 */
	public static final int TYPE_PRODUCT = 1;
	public static final int TYPE_PRODUCT_GUIDE = 2;
	public static final int TYPE_SHOP_ITEM = 3;
	public static final int TYPE_MORE = 4;
	/**
	 * Null unless the constructor's click listener is a MallItemClickListener; every click handler
	 * here checks it, so taps then do nothing.
	 */
	protected MallItemClickListener listener;
	/**
	 * Used as both target width and height for every row image; as an int field it is 0 until
	 * something assigns it.
	 */
	protected int imageSize;
	protected FenceData fenceData;

	public BaseMallAdapter(Context context, FenceData fenceData, List<ComponentModel> datas, OnItemClickListener itemClickListener) {
		super(context, datas, itemClickListener);
		// A listener of another type is still passed to the superclass, but none of the mall
		// callbacks here will fire.
		if (itemClickListener instanceof MallItemClickListener) {
			listener = (MallItemClickListener) itemClickListener;
		}

		this.fenceData = fenceData;
	}

	@Override
	protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
		// Any view type other than the four known ones falls back to the product layout, so an
		// unexpected value still yields a usable holder.
		return viewType == TYPE_PRODUCT ? new ProductViewHolder(layoutInflater.inflate(R.layout.item_list_mall_product, parent, false))
				: viewType == TYPE_PRODUCT_GUIDE ? new ProductGuideViewHolder(layoutInflater.inflate(R.layout.item_list_mall_product_guide, parent, false))
						: viewType == TYPE_SHOP_ITEM ? new ShopItemViewHolder(layoutInflater.inflate(R.layout.item_list_mall_shop, parent, false))
								: viewType == TYPE_MORE ? new MoreViewHolder(layoutInflater.inflate(R.layout.item_list_mall_more, parent, false))
										: new ProductViewHolder(layoutInflater.inflate(R.layout.item_list_mall_product, parent, false));
	}

	@Override
	protected void onBindHolder(BaseRecycleHolder holder, final int position) {
		// The holder casts below rely on inflateViewHolder having built the holder class that
		// matches this same view type; a mismatch would throw ClassCastException.
		final int viewType = getItemViewType(position);
		if (viewType == TYPE_PRODUCT) {
			bindProduct(getItem(position), (ProductViewHolder) holder, position);
		} else if (viewType == TYPE_PRODUCT_GUIDE) {
			bindProductGuide(getItem(position), (ProductGuideViewHolder) holder, position);
		} else if (viewType == TYPE_SHOP_ITEM) {
			bindShopItem(getItem(position), (ShopItemViewHolder) holder, position);
		} else if (viewType == TYPE_MORE) {
			// The more row has no data to bind; it only forwards taps, passing the adapter's
			// fenceData rather than the row's model.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onMoreClick(fenceData);
					}
				}
			});
		}
	}

	protected void bindProduct(final ComponentModel model, ProductViewHolder holder, final int position) {
		ImageLoader.loadImage(context, holder.ivIcon, UiUtils.getFirstOrEmpty(model.getMediumHomeIcons()), R.drawable.bg_loading_squre, imageSize, imageSize);
		TitleTagHelper.setTitle(context, holder.tvTitle, model.getTitle(), TitleTagHelper.TagType.PROPRIETARY);
		GoodsInfoModel goodsInfo = model.getGoodsInfo();
		if (goodsInfo != null) {
			holder.tvNewPrice.setPrice(goodsInfo.getPreferentialPrice());
			holder.tvOldPrice.setPrice(goodsInfo.getOldPrice());
		} else {
			// Clearing both prices stops a recycled holder from still showing the prices of the
			// row it displayed before.
			holder.tvNewPrice.setText("");
			holder.tvOldPrice.setText("");
		}

		// The handler captures model and position as they were at bind time, so a click reports
		// those values, not the holder's current adapter position.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(model, v, position);
				}
			}
		});

	}

	/**
	 * Guide rows use the GUIDE title tag and show a subtitle instead of prices; tvSaleOff is bound
	 * but left untouched here.
	 */
	protected void bindProductGuide(final ComponentModel model, ProductGuideViewHolder holder, final int position) {
		TitleTagHelper.setTitle(context, holder.tvTitle, model.getTitle(), TitleTagHelper.TagType.GUIDE);
		holder.tvSubtitle.setText(model.getSubtitle());
		ImageLoader.loadImage(context, holder.ivIcon, UiUtils.getFirstOrEmpty(model.getMediumHomeIcons()), R.drawable.bg_loading_squre, imageSize, imageSize);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(model, v, position);
				}
			}
		});
	}

	protected void bindShopItem(final ComponentModel model, ShopItemViewHolder holder, final int position) {
		ImageLoader.loadImage(context, holder.ivIcon, UiUtils.getFirstOrEmpty(model.getMediumHomeIcons()), R.drawable.bg_loading_squre, imageSize, imageSize);
		// Shop rows set the title as plain text rather than going through TitleTagHelper as the
		// product and guide rows do.
		holder.tvTitle.setText(model.getTitle());
		holder.tvSubTitle.setText(model.getSubtitle());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(model, v, position);
				}
			}
		});
	}

	@Override
	public int getItemViewType(int position) {
		ComponentModel componentProduct = getItem(position);
		// component types 13, 27 and 15 map to the guide, product and shop layouts
		return componentProduct.getComponentType() == ComponentModel.COMPONENT_TYPE_PRODUCT ? TYPE_PRODUCT_GUIDE
				: componentProduct.getComponentType() == 27 ? TYPE_PRODUCT
						: componentProduct.getComponentType() == ComponentModel.COMPONENT_TYPE_SHOP ? TYPE_SHOP_ITEM : TYPE_PRODUCT;
	}

	public static class ShopItemViewHolder extends BaseRecycleHolder {

		@BindView(R.id.iv_icon)
		public SizeRatioImageView ivIcon;
		@BindView(R.id.tv_title)
		public TextView tvTitle;
		@BindView(R.id.tv_sub_title)
		public TextView tvSubTitle;

		public ShopItemViewHolder(View itemView) {
			super(itemView);
		}

	}

	public static class ProductViewHolder extends BaseRecycleHolder {

		@BindView(R.id.iv_icon)
		public SizeRatioImageView ivIcon;
		@BindView(R.id.tv_sale_off)
		public TextView tvSaleOff;
		@BindView(R.id.tv_title)
		public TextView tvTitle;
		@BindView(R.id.tv_new_price)
		public ProductPriceTextView tvNewPrice;
		@BindView(R.id.tv_old_price)
		public ProductOldPriceTextView tvOldPrice;
		/**
		 * Nullable because the binding looks tv_buy up as optional; layouts without it leave this
		 * null.
		 */
		@Nullable
		@BindView(R.id.tv_buy)
		public TextView tvBuy;
		@BindView(R.id.ll_price)
		public LinearLayout llPrice;

		public ProductViewHolder(View view) {
			super(view);
		}
	}

	public static class ProductGuideViewHolder extends BaseRecycleHolder {

		@BindView(R.id.iv_icon)
		public SizeRatioImageView ivIcon;
		@BindView(R.id.tv_sale_off)
		public TextView tvSaleOff;
		@BindView(R.id.tv_title)
		public TextView tvTitle;
		@BindView(R.id.tv_subtitle)
		public TextView tvSubtitle;

		public ProductGuideViewHolder(View itemView) {
			super(itemView);
		}

	}

	/**
	 * Holds no views; the more row only needs its itemView for the click handler set in
	 * onBindHolder.
	 */
	static class MoreViewHolder extends BaseRecycleHolder {

		public MoreViewHolder(View itemView) {
			super(itemView);
		}

	}


}
