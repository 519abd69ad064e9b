/*
 * Click handler that closes the FAQ dialog and then opens the FAQ page for the fragment's current
 * page.
 */
package com.studio.components;

import android.view.View;

import app.text.StringBuilderUtils;

class FaqClickListener implements View.OnClickListener {

    final FaqDialog dialog;

    FaqClickListener(FaqDialog faqDialog) {
        dialog = faqDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The page key is "faq" plus the page id, so page id 12 gives "faq12", passed with
        // updateLink to fetchAndOpen.
        StringBuilder builder = StringBuilderUtils
                .newBuilder("faq");
        builder.append(dialog.fragment.getPageId());
        dialog.fragment.fetchAndOpen(
                dialog.updateLink, builder.toString(), false,
                null);

    }
}
