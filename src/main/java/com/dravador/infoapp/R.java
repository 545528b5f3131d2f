package com.dravador.infoapp;

/**
 * Wrapper class for all the resources and constants defined in this project.
 * 
 */
public final class R {

	// Nested classes to mimic normal Android resource IDs:
	
	public static final class attr {
        public static final int alignmentMode = 0x7f010004;
        public static final int columnCount = 0x7f010002;
        public static final int columnOrderPreserved = 0x7f010006;
        public static final int layout_column = 0x7f010009;
        public static final int layout_columnSpan = 0x7f01000a;
        public static final int layout_gravity = 0x7f01000b;
        public static final int layout_row = 0x7f010007;
        public static final int layout_rowSpan = 0x7f010008;
        public static final int orientation = 0x7f010000;
        public static final int rowCount = 0x7f010001;
        public static final int rowOrderPreserved = 0x7f010005;
        public static final int useDefaultMargins = 0x7f010003;
    }
    
	public static final class drawable {		
		public static final int banner = 0x7f020000;
		public static final int calendario = 0x7f020001;
		public static final int email = 0x7f020002;
		public static final int ic_action_done = 0x7f020003;
		public static final int ic_action_error = 0x7f020004;
		public static final int ic_action_refresh = 0x7f020005;

		public static final int ic_launcher = 0x7f020006;
		public static final int logo = 0x7f020007;
		public static final int pagos = 0x7f020008;
		public static final int rounded_edittext = 0x7f020009;
		public static final int telefono = 0x7f02000a;
		public static final int wireless = 0x7f02000b;		
	}
	
	public static final class menu {		
		public static final int disconected = 0x7f070000;
		public static final int email_actions = 0x7f070001;
		public static final int main_actions = 0x7f070002;
		public static final int pagos_actions = 0x7f070003;
		
		public static final int privacy = 0x7f070004;
		public static final int vencidos_actions = 0x7f070005;
	}
	
	public static final class layout {		
		public static final int activity_disconected = 0x7f030000;
		public static final int activity_email = 0x7f030001;
		public static final int activity_login = 0x7f030002;
		public static final int activity_main = 0x7f030003;
		public static final int activity_pagos = 0x7f030004;		
		public static final int activity_privacy = 0x7f030005;
		
		public static final int activity_vencimiento = 0x7f030006;
		public static final int pagos_item = 0x7f030007;
		public static final int progressbar = 0x7f030008;
		public static final int telefono_item = 0x7f030009;
	}
	
	public static final class id {	
		public static final int ScrollView01 = 0x7f080029;
		public static final int action_refresh = 0x7f08003a;
		
		public static final int action_settings = 0x7f080039;
		public static final int alignBounds = 0x7f080002;
		public static final int alignMargins = 0x7f080003;
	    public static final int banner = 0x7f080014;
	    public static final int bottom = 0x7f080004;
	    
	    public static final int btnAcept = 0x7f08002a;
	    public static final int btnCambiar = 0x7f080019;
	    public static final int btnLogin = 0x7f080020;
	    public static final int center = 0x7f080005;
	    public static final int center_horizontal = 0x7f080006;
	    
	    public static final int center_vertical = 0x7f080007;
	    public static final int clip_horizontal = 0x7f080008;
	    public static final int clip_vertical = 0x7f080009;
	    public static final int end = 0x7f08000a;
	    public static final int fill = 0x7f08000b;	    
	    
	    public static final int fill_horizontal = 0x7f08000c;
	    public static final int fill_vertical = 0x7f08000d;
	    public static final int footer = 0x7f080015;
	    public static final int grdPagos = 0x7f080028;
	    public static final int grdTelefonos = 0x7f080026;
	    
	    public static final int header = 0x7f080013;
	    public static final int horizontal = 0x7f080000;
	    public static final int hyperlink = 0x7f08001a;
	    public static final int ibtnEmail = 0x7f08001e;
	    public static final int ibtnPagos = 0x7f08001d;
	    
	    public static final int ibtnTel = 0x7f08001b;
	    public static final int ibtnVenc = 0x7f08001c;
	    public static final int imgWireless = 0x7f080012;
	    public static final int labelAsegurado = 0x7f080034;
	    public static final int labelAseguradora = 0x7f080032;
	    
	    public static final int labelFecha = 0x7f080031;
	    public static final int labelForma = 0x7f080033;
	    public static final int labelMensaje = 0x7f080037;
	    public static final int labelPoliza = 0x7f08002e;
	    public static final int labelPrima = 0x7f080030;
	    
	    public static final int labelRamo = 0x7f08002f;
	    public static final int labelTelefono = 0x7f080038;
	    public static final int labelUrlpdf = 0x7f080035;
	    public static final int lblEmail = 0x7f080024;
	    public static final int lblEmailMensaje = 0x7f080017;
	    
	    public static final int lblMensaje = 0x7f080025;
	    public static final int lblName = 0x7f080022;
	    public static final int lblPagoMensaje = 0x7f080027;
	    public static final int lblTelefono = 0x7f080023;
	    public static final int lblTitulo = 0x7f080016;
		
	    public static final int lblVencMensaje = 0x7f08002d;
	    public static final int lblVencTitulo = 0x7f08002c;
	    public static final int left = 0x7f08000e;
	    public static final int main = 0x7f080021;
	    public static final int progressBar2 = 0x7f080036;
		
	    public static final int right = 0x7f08000f;
	    public static final int start = 0x7f080010;
	    public static final int top = 0x7f080011;
	    public static final int txtEmail = 0x7f080018;
	    public static final int txtPrivacy = 0x7f08002b;
		
	    public static final int txtTelefono = 0x7f08001f;
	    public static final int vertical = 0x7f080001;	    
	    }

	public static final class string {		
		public static final int AceptPrivacy = 0x7f060000;
		public static final int Correo_Boton = 0x7f060001;
		public static final int Correo_Subtitulo = 0x7f060002;
		public static final int Correo_Titulo = 0x7f060003;
		public static final int IconoMailDesc = 0x7f060004;
		public static final int IconoPagDesc = 0x7f060005;
		
		public static final int IconoTelDesc = 0x7f060006;
		public static final int IconoVenDesc = 0x7f060007;		
		public static final int Login_Prompt_Correo = 0x7f060008;
		public static final int Login_Prompt_Telefono = 0x7f060009;
		public static final int Pagos_Titulo = 0x7f06000a;
		
		public static final int Telefonos_Titulo = 0x7f06000b;
		public static final int TextPrivacy = 0x7f06000c;
		public static final int Vencimiento_Titulo = 0x7f06000d;
		public static final int action_forgot_password = 0x7f06000e;
		public static final int action_refresh = 0x7f06000f;
		
		public static final int action_settings = 0x7f060010;
		public static final int app_name = 0x7f060011;
		public static final int button_send = 0x7f060012;
		public static final int contentDesc = 0x7f060013;
		public static final int edit_message = 0x7f060014;
		
		public static final int login = 0x7f060015;
		public static final int logout = 0x7f060016;
		public static final int reconnect = 0x7f060017;
		
		public static final int title_activity_alert_dialog_manager = 0x7f060018;
		public static final int title_activity_disconected = 0x7f060019;
		public static final int title_activity_display_message = 0x7f06001a;
		public static final int title_activity_login = 0x7f06001b;		
	}

	public static final class style {		
		public static final int AppBaseTheme = 0x7f040001;		
		public static final int AppTheme = 0x7f040002;
		public static final int LoginFormContainer = 0x7f040000;
		
	}
	public static final class dimen {		
		public static final int activity_horizontal_margin = 0x7f050000;			
		public static final int activity_vertical_margin = 0x7f050001;
		public static final int default_gap = 0x7f050002;
	}

	public static final class styleable {	
		public static final int GridLayout_alignmentMode = 4;
		public static final int GridLayout_columnCount = 2;
		public static final int GridLayout_columnOrderPreserved = 6;
		public static final int[] GridLayout = new int[] {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
        };
		public static final int GridLayout_Layout_android_layout_height = 1;
		public static final int GridLayout_Layout_android_layout_margin = 2;
		
		public static final int GridLayout_Layout_android_layout_marginBottom = 6;
		public static final int GridLayout_Layout_android_layout_marginLeft = 3;
		public static final int GridLayout_Layout_android_layout_marginRight = 5;
		public static final int GridLayout_Layout_android_layout_marginTop = 4;
		public static final int GridLayout_Layout_android_layout_width = 0;
		
		public static final int GridLayout_Layout_layout_column = 9;
		public static final int GridLayout_Layout_layout_columnSpan = 10;
		public static final int GridLayout_Layout_layout_gravity = 11;
		public static final int GridLayout_Layout_layout_row = 7;
		public static final int GridLayout_Layout_layout_rowSpan = 8;
	    public static final int GridLayout_orientation = 0;
	    public static final int GridLayout_rowCount = 1;
	    public static final int GridLayout_rowOrderPreserved = 5;
		public static final int GridLayout_useDefaultMargins = 3;
	
		public static final int[] GridLayout_Layout = new int[] {
	            0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7, 
	            0x010100f8, 0x010100f9, 0x010100fa, 0x7f010007, 
	            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
		};
	}
}
