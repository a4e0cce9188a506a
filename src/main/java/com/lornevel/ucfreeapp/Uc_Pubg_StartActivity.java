/*
 * Entry screen with two image buttons: one opens Loginmain_Activity and the other opens
 * Uc_Pubg_Registration_Activity. The activity never finishes itself, so it stays under either
 * screen and Back returns here.
 */
package com.lornevel.ucfreeapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lornevel.ucfreeapp.LoginData.Uc_Pubg_Registration_Activity;
import com.lornevel.ucfreeapp.register.Loginmain_Activity;

public class Uc_Pubg_StartActivity extends AppCompatActivity {
    private ImageView btn_signup, btn_reg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);


        // The casts assume activity_start declares these ids as ImageView. A missing id gives
        // null, and the setOnClickListener calls below then throw.
        btn_signup = (ImageView) findViewById(R.id.btn_signup);
        btn_reg = (ImageView) findViewById(R.id.btn_reg);


        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Uc_Pubg_StartActivity.this, Loginmain_Activity.class));
            }
        });

        btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Uc_Pubg_StartActivity.this, Uc_Pubg_Registration_Activity.class));
            }
        });

    }
}
