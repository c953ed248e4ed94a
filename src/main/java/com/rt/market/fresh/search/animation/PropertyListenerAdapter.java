package com.rt.market.fresh.search.animation;

import com.c.a.a_2;
import com.c.a.af;

/**
 * 共享元素动画适配器
 */
class PropertyListenerAdapter implements
        PropertyAnimator.PropertyAnimatorListener {

    final TransitionAnimator owner;

    PropertyListenerAdapter(TransitionAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a(a_2 animator) {
        //              do nothing
    }

    @Override
    public void b(a_2 animator) {
        // The cast assumes the listener is attached only to PropertyAnimator instances; anything
        // else throws ClassCastException.
        PropertyAnimator prop = (PropertyAnimator) animator;
        switch (prop.getProperty()) {
            case SCALE_CART:
                // For the cart scale only, sharedImage is set to 0 through the same setter the
                // ALPHA updates use.
                com.c.c.a_2.a(owner.sharedImage, 0F);
                break;
            default:
                break;
        }
    }

    @Override
    public void c(a_2 animator) {
        //              do nothing
    }

    @Override
    public void d(a_2 animator) {
        //              do nothing
    }

    @Override
    public void a(af animation) {
        PropertyAnimator prop = (PropertyAnimator) animation;
        float value = (float) prop.u();
        // Routes each update by property. All go to sharedImage except SCALE_CART, which scales
        // imageView. SCALE and SCALE_CART write both axes with one value.
        switch (prop.getProperty()) {
            case POS_X:
                com.c.c.a_2.k(owner.sharedImage, value);
                break;
            case POS_Y:
                com.c.c.a_2.l(owner.sharedImage, value);
                break;
            case Z_ROTATE_1:
                com.c.c.a_2.d(owner.sharedImage, value);
                break;
            case SCALE:
                com.c.c.a_2.g(owner.sharedImage, value);
                com.c.c.a_2.h(owner.sharedImage, value);
                break;
            case SCALE_CART:
                com.c.c.a_2.g(owner.imageView, value);
                com.c.c.a_2.h(owner.imageView, value);
                break;
            case ALPHA:
                com.c.c.a_2.a(owner.sharedImage, value);
                break;
            default:
                break;
        }
    }

}
