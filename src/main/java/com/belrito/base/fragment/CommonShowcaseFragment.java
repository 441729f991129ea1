package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatDialogClickHandler;

import com.belrito.R;
import com.belrito.base.activity.SwitchClickListener;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.model.HomeSection;
import com.belrito.base.model.Showcase;
import com.belrito.base.model.ShowcaseComponent;
import com.belrito.base.model.ShowcaseItem;
import com.belrito.base.service.SyncService;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.ShowcaseClickHelper;
import com.belrito.base.util.UserSession;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

import app.actions2.ShowcaseUpdateRunnable;

import com.belrito.base.model.CartItem;
import com.belrito.base.model.ShowcaseProduct;
import com.google.zxing.client.android.Intents;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.HashMap;
import java.util.List;

import java.util.ArrayList;

/**
 * The store's home page: the showcase of the app config named by "showcaseId" (the menu item's
 * link, or a page of a group showcase), its components one under another: rows of links, and the
 * products of a collection loaded from the Storefront.
 */
public class CommonShowcaseFragment extends BaseFragment implements ShowcaseClickHelper {
    /** The target type of the scan button last tapped, and the scanner it launched. */
    public static String scanTarget;
    public static ActivityResultLauncher<Intent> captureLauncher;

    /** A scanned code opens the screen of the scan target's type, the code as its value. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            String code = result.getData() == null ? null : result.getData().getStringExtra(Intents.Scan.RESULT);
            if (result.getResultCode() == Activity.RESULT_OK && code != null) {
                handleItemClick(scanTarget, code, code, null);
            }
        });
    }

    public static CommonShowcaseFragment newInstance(String showcaseId, String from) {
        Bundle args = new Bundle();
        args.putString("showcaseId", showcaseId);
        args.putString("from", from);
        CommonShowcaseFragment fragment = new CommonShowcaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_showcase, container, false);
        LinearLayout layout = rootView.findViewById(R.id.showcaseLayout);
        String showcaseId = requireArguments().getString("showcaseId");
        Showcase showcase = UserSession.getShowcaseById(Realm.getDefaultInstance(), showcaseId);
        if (showcase != null) {
            for (ShowcaseComponent component : showcase.components) {
                addComponent(layout, component, showcase);
            }
        }
        return rootView;
    }

    private void addComponent(LinearLayout layout, ShowcaseComponent component, Showcase showcase) {
        if (!component.title.isEmpty()) {
            TextView title = new TextView(getmContext());
            title.setText(component.title);
            title.setTypeface(CommonFunctions.getTypeface(getmContext(), "BOLD"));
            layout.addView(title);
        }
        if ("SCAN".equals(component.type)) {
            TextView scan = new TextView(getmContext());
            scan.setText(R.string.showcase_scan);
            scan.setOnClickListener(new SwitchClickListener(layout, component, 3));
            layout.addView(scan);
            return;
        }
        if ("PRODUCTS".equals(component.type)) {
            RecyclerView list = new RecyclerView(getmContext());
            list.setLayoutManager(new LinearLayoutManager(getmContext()));
            Theme7ItemListAdapter adapter = new Theme7ItemListAdapter(getmContext(), new ArrayList<>(), "SHOWCASE");
            list.setAdapter(adapter);
            layout.addView(list);
            SyncService.getCategoryProducts(requireActivity(), null, component.link,
                    (items, cursor, page, hasMore, filters, total) -> new ShowcaseUpdateRunnable(true, showcaseProducts(showcase, items),
                            success -> list.post(() -> adapter.addItems(items))).run(),
                    null, null, null);
            return;
        }
        for (ShowcaseItem item : component.items) {
            TextView link = new TextView(getmContext());
            link.setText(item.getActionTitle());
            link.setPadding(0, CommonFunctions.dpToPx(getmContext(), 8), 0, CommonFunctions.dpToPx(getmContext(), 8));
            link.setOnClickListener(new ChatDialogClickHandler(this, item, 1));
            layout.addView(link);
        }
    }

    /** The products loaded for the showcase, to be kept with it. */
    private static HashMap<Showcase, RealmList<ShowcaseProduct>> showcaseProducts(Showcase showcase, List<CartItem> items) {
        RealmList<ShowcaseProduct> products = new RealmList<>();
        for (CartItem item : items) {
            ShowcaseProduct product = new ShowcaseProduct();
            product.productId = item.getProductId();
            product.title = item.getTitle();
            products.add(product);
        }
        HashMap<Showcase, RealmList<ShowcaseProduct>> map = new HashMap<>();
        map.put(showcase, products);
        return map;
    }

    /** Opens what a showcase item leads to: a product's detail, else the screen of its type as the menu opens it. */
    @Override
    public void handleItemClick(String actionType, String actionValue, String actionTitle, ShowcaseItem item) {
        if ("PRODUCT".equals(actionType)) {
            startActivity(new Intent(getmContext(), CommonFunctions.getActivityClass("productDetail", true))
                    .putExtra("productId", actionValue));
            return;
        }
        HomeSection section = new HomeSection();
        section.type = actionType;
        section.link = actionValue;
        section.title = actionTitle;
        ((ThemeBaseActivity) requireActivity()).openMenuItem(section, null, false, null);
    }
}
