package com.obbevio.logbook.signature

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obbevio.logbook.databinding.SignatureFragmentBinding
import com.obbevio.logbook.files.LogbookFiles

/**
 * Shows an entity's instructor signature: the signed picture, the instructor's name, whether the
 * entity changed since it was signed, and a button to remove it (the host implements [Listener]).
 */
class SignatureFragment : Fragment() {
    fun interface Listener {
        fun onClearSignature()
    }

    private var views: SignatureFragmentBinding? = null
    private var entity: SignableEntity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = SignatureFragmentBinding.inflate(inflater, container, false)
        views.clearSignature.setOnClickListener { (requireActivity() as Listener).onClearSignature() }
        this.views = views
        entity?.let { bind(it) }
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views = null
    }

    /** Shows the entity's signature, now or once the view exists. */
    fun bind(entity: SignableEntity) {
        this.entity = entity
        val views = views ?: return
        val signature = entity.signature ?: return
        views.instructorName.text = signature.instructorName
        views.signature.setImageDrawable(signature.signature?.let {
            LogbookFiles.getInstance(requireContext()).fileForId(it).takeIf { file -> file.exists() }
                    ?.inputStream()?.use { input -> BitmapDrawable(resources, BitmapFactory.decodeStream(input)) }
        })
        views.signatureInvalidated.visibility = if (entity.validateSignature()) View.GONE else View.VISIBLE
    }
}
