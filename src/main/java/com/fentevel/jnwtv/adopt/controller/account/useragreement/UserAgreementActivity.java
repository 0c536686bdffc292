/*
 * Declares a class with no members; it holds no state and runs nothing.
 */
package com.fentevel.jnwtv.adopt.controller.account.useragreement;

public class UserAgreementActivity {
}
