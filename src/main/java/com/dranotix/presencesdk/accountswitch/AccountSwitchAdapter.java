/*
 * Feeds a list of related accounts plus an optional trailing "log in" row, and works out each
 * row's look from two member infos. The constructor fixes the number of related rows once. That
 * number is the list size when account switching is enabled in config and the list holds more than
 * one entry, and zero otherwise. getCount adds one extra row whenever either member info is
 * missing. getView reuses a holder cached in the view tag and binds either a related-account row
 * or that trailing row. Both row kinds share one layout, so each binder sets padding, background,
 * id visibility and the default marker for itself.
 */
package com.dranotix.presencesdk.accountswitch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.login.ConfigManager;
import com.dranotix.presencesdk.login.TmxAccountDetailsResponseBody;
import com.dranotix.presencesdk.login.UserInfoManager;
import com.dranotix.presencesdk.util.BrandLogoHelper;
import com.dranotix.presencesdk.util.Log;

import java.util.List;

public final class AccountSwitchAdapter extends BaseAdapter {

    /**
     * Size handed to BrandLogoHelper when loading the logo shown on related-account rows.
     */
    public static final int TEAM_ICON_SIZE = 32;

    /**
     * Left padding in pixels for the name on related rows; the trailing row resets it to zero
     * because both kinds reuse the same views.
     */
    private static final int RELATED_ITEM_INDENT = 24;
    private static final String TAG = "RelatedAccountAdapter";

    private final UserInfoManager.MemberInfo mHostUserInfo;
    private final UserInfoManager.MemberInfo mArchticsUserInfo;
    private final List<TmxAccountDetailsResponseBody.TmxArchticsMemberInfo.MemberRelatedAccount> mList;
    private final Context mContext;
    /**
     * Count of leading positions that map into mList; every position from here on is the trailing
     * row.
     */
    private int accountItemsCount = 0;
    /**
     * Member id of the active account; when null, highlighting falls back to each entry's
     * mIsCurrent flag.
     */
    private String currentAccount;
    private LayoutInflater mLayoutInflater;

    public AccountSwitchAdapter(Context context, List<TmxAccountDetailsResponseBody.TmxArchticsMemberInfo.MemberRelatedAccount> list, String currentAccount, UserInfoManager.MemberInfo archticsInfo, UserInfoManager.MemberInfo hostInfo) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
        this.currentAccount = currentAccount;
        mArchticsUserInfo = archticsInfo;
        mHostUserInfo = hostInfo;
        if (ConfigManager.getInstance(context).isAccountSwitchEnabled()) {
            // A list of one entry gives 0, so a lone account is never listed, while a list of 3
            // gives 3; a null list also gives 0.
            accountItemsCount = (mList != null) && (mList.size() > 1) ? mList.size() : 0;
        }
    }

    public boolean isHostLoggedIn() {
        return mHostUserInfo != null;
    }

    public boolean isArchticsLoggedIn() {
        return mArchticsUserInfo != null;
    }

    @Override
    public int getCount() {
        // Example: 3 related accounts with both infos present gives 3 rows; with the host missing
        // it gives 4, and position 3 is the log-in row.
        return accountItemsCount +
                ((mArchticsUserInfo != null) && (mHostUserInfo != null) ? 0 : 1);
    }

    @Override
    public TmxAccountDetailsResponseBody.TmxArchticsMemberInfo.MemberRelatedAccount getItem(int position) {
        // Positions past the related rows get a fresh empty account instead of indexing past the
        // list, so callers always receive a non-null item.
        if (position < accountItemsCount) {
            return mList.get(position);
        }
        return new TmxAccountDetailsResponseBody.TmxArchticsMemberInfo.MemberRelatedAccount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = mLayoutInflater.inflate(R.layout.presence_sdk_view_item_account_switcher, null);
            holder = new ViewHolder();
            holder.accountName = (TextView) view.findViewById(R.id.presence_sdk_account_switch_name);
            holder.accountNameWrapper = view.findViewById(R.id.presence_sdk_account_switch_name_wrapper);
            holder.accountId = (TextView) view.findViewById(R.id.presence_sdk_account_switch_id);
            holder.itemBackground = (LinearLayout) view.findViewById(R.id.presence_sdk_account_switch_background);
            holder.iconArchtics = (ImageView) view.findViewById(R.id.presence_sdk_switch_account_selector_image_archtics);
            holder.iconHost = (ImageView) view.findViewById(R.id.presence_sdk_switch_account_selector_image_host);
            holder.defaultMarker = view.findViewById(R.id.presence_sdk_account_switch_default);
            // The holder rides in the view tag so recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.index = index;

        if (index < accountItemsCount) {
            view = bindRelatedItem(view, index, holder);
        } else {
            // With both infos present getCount adds no extra row, so reaching this branch means
            // the counts disagree; the view is then returned unbound.
            if ((mHostUserInfo == null) || (mArchticsUserInfo == null)) {
                view = bindLastItem(view, holder);
            } else {
                Log.e(TAG, "RelatedAccountsAdapter: Error items calculation!");
            }
        }

        return view;
    }

    private View bindRelatedItem(View view, final int i, ViewHolder holder) {
        // i is below accountItemsCount here, so this always reads from mList.
        TmxAccountDetailsResponseBody.TmxArchticsMemberInfo.MemberRelatedAccount relatedAccount = getItem(i);

        holder.accountName.setText(relatedAccount.mName);
        holder.accountNameWrapper.setPadding(RELATED_ITEM_INDENT,0,0,0);

        //Item background color
        if (currentAccount != null) {
            // A row is shaded (black at alpha 0x22) only when its member id equals currentAccount
            // and it has a non-null name.
            holder.itemBackground.setBackgroundColor(((relatedAccount.mName != null && currentAccount.equals(relatedAccount.mMemberId)) ? 0x22000000 : Color.TRANSPARENT));
        } else {
            holder.itemBackground.setBackgroundColor((relatedAccount.mIsCurrent) ? 0x22000000 : Color.TRANSPARENT);
        }

        // The raw member id goes through UserInfoManager.getArchticsAccountId before it is
        // formatted into the id label.
        holder.accountId.setText(mContext.getString(R.string.presence_sdk_label_member_id, UserInfoManager.getArchticsAccountId(relatedAccount.mMemberId)));
        holder.accountId.setVisibility(View.VISIBLE);
        // The logo arrives through a listener, so the icon's image and visibility are set only
        // when the helper calls back.
        BrandLogoHelper.loadBrandLogoImage(mContext, TEAM_ICON_SIZE, new BrandLogoHelper.LogoImageLoadedListener() {
            @Override
            public void onLogoImageLoaded(Drawable imageDrawable) {
                holder.iconArchtics.setImageDrawable(imageDrawable);
                holder.iconArchtics.setVisibility(View.VISIBLE);
            }
        });
        // The host icon marks the default account only while a host user is logged in.
        holder.iconHost.setVisibility((relatedAccount.mIsDefault && isHostLoggedIn()) ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the marker's space so related rows stay aligned; the trailing row uses
        // GONE instead.
        holder.defaultMarker.setVisibility((relatedAccount.mIsDefault) ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

    private View bindLastItem(View view, ViewHolder holder) {
        // The add-account icon goes in the slot of the service that is not logged in: the host
        // slot when the host is missing, otherwise the Archtics slot.
        if (!isHostLoggedIn()) {
            holder.iconHost.setImageResource(R.drawable.presence_sdk_add_account);
            holder.iconHost.setVisibility(View.VISIBLE);
            holder.iconArchtics.setVisibility(View.GONE);
        } else {
            holder.iconArchtics.setImageResource(R.drawable.presence_sdk_add_account);
            holder.iconArchtics.setVisibility(View.VISIBLE);
            holder.iconHost.setVisibility(View.GONE);
        }

        holder.itemBackground.setBackgroundColor(Color.TRANSPARENT);
        // Names the service still to log into: with Archtics present the missing one is the host,
        // labelled Ticketmaster; otherwise it is Archtics, labelled with the team name. Both null
        // falls to an empty name.
        String text = (mArchticsUserInfo != null) ? mContext.getString(R.string.presence_sdk_ticketmaster) :
                ((mHostUserInfo != null) ? ConfigManager.getInstance(mContext).getTeamDisplayName() : "");
        holder.accountName.setText(mContext.getString(R.string.presence_sdk_login_to_team_account, text));

        // Clears the indent a recycled related row may have left.
        holder.accountNameWrapper.setPadding(0,0,0,0);
        holder.accountId.setVisibility(View.GONE);
        holder.defaultMarker.setVisibility(View.GONE);

        return view;
    }

    /**
     * Caches a row's child views plus its position; the image views are filled by whichever binder
     * runs last on that row.
     */
    private class ViewHolder {

        View defaultMarker;
        View accountNameWrapper;
        TextView accountName;
        ImageView iconArchtics;
        ImageView iconHost;

        public LinearLayout itemBackground;
        TextView accountId;

        int index;

    }
}
