/*
 * Wires WriteCollaborationActivity's views, click handlers and string resources once the parent
 * binder has bound the inherited ones. bind looks up each required view in source and casts it
 * into its target field. It attaches debounced listeners that call onBtnSendClick and
 * gotoMediaChooser, then copies four strings from the context's resources. unbind clears the four
 * view fields after the parent's unbind.
 */
package com.solvonix.batalt.controller.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solvonix.batalt.R;

public class WriteCollaborationActivity$$ViewBinder<T extends WriteCollaborationActivity> extends MediaChooserActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description when the layout lacks this id. The
        // same view object then receives both the field assignment and the click listener.
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onBtnSendClick'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSendClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_attach, "field 'txtAttach' and method 'gotoMediaChooser'");
        target.txtAttach = finder.castView(view, R.id.btn_attach, "field 'txtAttach'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoMediaChooser(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_details, "field 'txtDetails'");
        target.txtDetails = finder.castView(view, R.id.txt_details, "field 'txtDetails'");
        view = finder.findRequiredView(source, R.id.imgDetails, "field 'imgDetails'");
        target.imgDetails = finder.castView(view, R.id.imgDetails, "field 'imgDetails'");
        Resources res = finder.getContext(source).getResources();
        target.imageCamera = res.getString(R.string.choose_image_camera);
        target.gallery = res.getString(R.string.choose_image_gallery);
        target.chooseAttachType = res.getString(R.string.choose_attachment_type);
        target.yourCollaboration = res.getString(R.string.your_collaboration);
    }

    @Override
    public void unbind(T target) {
        // Only view references are nulled; the four resource strings stay set on the target.
        super.unbind(target);
        target.btnSend = null;
        target.txtAttach = null;
        target.txtDetails = null;
        target.imgDetails = null;
    }
}
